package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.LoginCallback;
import channel.StartChannelSheet;

// A guest signs in before creating a channel; once signed in, the sheet that names the channel opens.
class CreateChannelCallback implements LoginCallback {
    final Channel channel;

    CreateChannelCallback(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void start() {
    }

    @Override
    public void onLoginSuccess() {
        // Only a successful sign-in opens the sheet; failure and the other steps leave the screen
        // as it is.
        channel.prefs.edit().putBoolean("channel_status", false).apply();
        // The tag names the sheet in the fragment manager.
        new StartChannelSheet().show(channel.getSupportFragmentManager(), "CreateChannelBottomSheet");
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onStepFinished(int step, int resultType) {
    }
}
