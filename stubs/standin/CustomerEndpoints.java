package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

import standin.BackendServer.Request;

/**
 * Stand-in for the app's backend server, shared customer data: the one customer_info object that
 * every screen reads, and the upload store (attachment/uploadImage) whose files it serves back.
 */
final class CustomerEndpoints {

    private final BackendServer s;
    private int lastFile;

    CustomerEndpoints(BackendServer server) {
        s = server;
        s.on("v2/customer/customer_info", this::customerInfo);
        s.on("attachment/uploadImage", this::uploadImage);
    }

    /** The user's fields and whatever the credit screens stored for them, as one object. */
    private Object customerInfo(Request r) {
        Account a = s.account(r.str("mobile"));
        if (a == null) {
            return BackendServer.fail("用户不存在");
        }
        JsonObject data = BackendServer.GSON.toJsonTree(a.user).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : a.bag.entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        return BackendServer.ok("获取成功", data);
    }

    /** Form fields image_type (jpg, wav ...), fuck, file (base64); answers data.imgurl. */
    private Object uploadImage(Request r) {
        String type = r.fields.get("image_type");
        String file = r.fields.get("file");
        if (type == null || file == null || file.isEmpty()) {
            return BackendServer.fail("上传失败");
        }
        byte[] bytes = Base64.getMimeDecoder().decode(file);
        String contentType = "wav".equals(type) ? "audio/wav" : "image/" + ("jpg".equals(type) ? "jpeg" : type);
        JsonObject data = new JsonObject();
        data.addProperty("imgurl", s.putFile("files/" + (++lastFile) + "." + type, contentType, bytes));
        return BackendServer.ok("上传成功", data);
    }
}
