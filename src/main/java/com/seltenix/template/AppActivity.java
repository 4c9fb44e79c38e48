/*
 * Hosts the game and keeps one Protocol bridge for the activity's lifetime, created with the
 * activity before onCreate runs. Each lifecycle override calls the superclass first and then the
 * Protocol method of the same name with the same arguments. The bridge therefore only sees an
 * event after the engine's activity has handled it.
 */
package com.seltenix.template;

import android.content.Intent;
import android.os.Bundle;

import com.seltenix.onlinegeneral.Protocol;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: creates the platform bridge and forwards each lifecycle call to it.
 */
public class AppActivity extends Cocos2dxActivity {
    private final Protocol protocol = new Protocol(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate so the engine's setup is done before the bridge starts;
        // StartTest expects the SDK to be initialised by this point.
        protocol.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        protocol.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        protocol.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        protocol.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        protocol.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        protocol.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        protocol.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        protocol.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        protocol.onActivityResult(requestCode, resultCode, data);
    }
}
