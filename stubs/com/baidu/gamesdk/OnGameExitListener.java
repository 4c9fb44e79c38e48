/* Stand-in for the Baidu game SDK's exit callback; no registry serves the SDK. */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
