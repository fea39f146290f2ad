/*
 * Registers and logs in through the same Retrofit UserApi the screens use, built by ServiceFactory
 * against the test server, with each request body passed through decode() before it is sent.
 * register() asks for a registration code, reads that code from the server unless the caller
 * supplies one, and sends it with the ticket number the code request returned. The tests then
 * check login with the right and wrong passwords, and that a refused code leaves no account
 * behind.
 */
package com.ralvavio.beixue.api.services;

import com.ralvavio.beixue.AppTestSupport;
import com.ralvavio.beixue.api.http.UserApi;
import com.ralvavio.beixue.api.request.GetVerifyCodeData;
import com.ralvavio.beixue.api.request.LoginData;
import com.ralvavio.beixue.api.request.RegisternewData;
import com.ralvavio.beixue.api.response.GetVerifyCodeResqData;
import com.ralvavio.beixue.api.response.RegisterRespData;
import com.ralvavio.beixue.model.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The data layer as the screens use it: ServiceFactory + the Retrofit APIs + BaseReqData.decode(),
 * against the backend stand-in.
 */
public class DataLayerTest extends AppTestSupport {

    private final UserApi api = ServiceFactory.createNewRetrofitService(UserApi.class, RuntimeEnvironment.getApplication());

    /**
     * A null code means the one the server issued for this mobile; any other value is sent as
     * given, which is how wrongSmsCodeIsRefusedAndCreatesNoUser tries a bad code.
     */
    private RegisterRespData register(String mobile, String code, String password) {
        GetVerifyCodeResqData ticket = api.getIdentifyCode(new GetVerifyCodeData(0, UserApi.TYPE_REG, mobile).decode()).toBlocking().single();
        if (code == null) {
            code = server.smsCode(mobile, "1");
        }
        // The register call needs ticket.data.number from the code request, so the code request
        // runs first even when the caller supplies the code.
        return api.register(new RegisternewData("", code, mobile, ticket.data.number, password).decode()).toBlocking().single();
    }

    @Test
    public void registeredUserLogsInWithRightPasswordOnly() {
        assertTrue(register("13711110001", null, "pw-right").success);

        ResponseData<User> ok = api.login(new LoginData("13711110001", "pw-right").decode()).toBlocking().single();
        assertTrue(ok.success);
        assertEquals("13711110001", ok.data.mobile);
        assertEquals("0", ok.data.type);

        final String[] message = new String[1];
        // The wrong-password login goes through subscribe with a BaseSubscriber instead of
        // toBlocking; the one-slot array lets the anonymous onNext record the message, and the
        // assertion below relies on onNext having run by the time subscribe returns.
        api.login(new LoginData("13711110001", "pw-wrong").decode()).subscribe(new BaseSubscriber<ResponseData<User>>() {
            @Override
            public void onNext(ResponseData<User> response) {
                message[0] = response.success ? "success" : response.msg;
            }
        });
        assertEquals("密码错误", message[0]);
    }

    @Test
    public void wrongSmsCodeIsRefusedAndCreatesNoUser() {
        RegisterRespData refused = register("13711110002", "000000", "pw");
        assertFalse(refused.success);
        assertEquals("验证码错误", refused.msg);
        // Logging in with the password from the refused registration fails, so no account was
        // created.
        assertFalse(api.login(new LoginData("13711110002", "pw").decode()).toBlocking().single().success);
    }
}
