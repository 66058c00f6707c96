/*
 * Syvinex.pay and the channel payments answer through it; SyvinexTest records which method ran,
 * with its code and message.
 */
package com.syvinex.sdk.offlinegame.api;

import android.os.Bundle;

/**
 * The game's callback for one payment: onSuccess with the result data, or onFailure with a code
 * (202 to 206) and a message to show.
 */
public interface SyvinexListener {

    void onSuccess(Bundle data);

    void onFailure(int code, String msg);

}
