package com.ralvavio.beixue.views.majia;

import com.ralvavio.beixue.views.fragment.BorrowFragment;

/**
 * Home tab shown when AppConfig.androidstyle is false. It is BorrowFragment under the name
 * MainActivity creates, so MainActivity.onAttachFragment's instanceof BorrowFragment check also
 * finds it after recreation.
 */
public class majiaFragment extends BorrowFragment {
}
