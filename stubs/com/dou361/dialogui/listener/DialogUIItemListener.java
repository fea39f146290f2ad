// Stand-in for jjdxm-dialogui DialogUIItemListener (not served).
// Only the members the app calls are here.
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {

    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
