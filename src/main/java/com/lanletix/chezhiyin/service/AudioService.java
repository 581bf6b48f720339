/*
 * Plays one bundled raw audio clip and stops itself when the clip ends. Each start command spawns
 * a worker thread that, holding the service's own monitor, creates and starts the player only if
 * none exists yet and the service has not been destroyed. onDestroy is synchronized on that same
 * monitor, so it cannot interleave with creation; it marks the service destroyed, then stops and
 * releases any player. Bound clients get the running instance through the binder.
 */
package com.lanletix.chezhiyin.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.lanletix.chezhiyin.R;

public class AudioService extends Service implements MediaPlayer.OnCompletionListener{
    /**
     * Null until the first worker thread creates it; read and written only while holding this
     * service's monitor.
     */
    MediaPlayer player;
    /**
     * Set by onDestroy so that a worker thread getting the lock afterwards does not create a
     * player for a service that is already gone.
     */
    private boolean destroyed;
    private final IBinder binder = new AudioBinder();
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("TAG", "------------AudioService----onCompletion---------");
        // Ends the started service once playback finishes; onDestroy then releases the player.
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TAG", "------------AudioService----onCreate---------");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("TAG", "------------AudioService----onStartCommand---------");
        // MediaPlayer.create prepares the clip synchronously, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (AudioService.this) {
                    // Makes repeated start commands a no-op while a player exists.
                    if (player == null && !destroyed) {
                        player = MediaPlayer.create(AudioService.this, R.raw.new_new_sunde);
                        player.start();
                        player.setOnCompletionListener(AudioService.this);
                    }
                }
            }
        }).start();
        // The intent is never read, so a sticky restart with a null intent behaves like any other
        // start.
        return START_STICKY;
    }

    class AudioBinder extends Binder {
        AudioService getService() {
            return AudioService.this;
        }
    }
    @Override
    public synchronized void onDestroy() {
        destroyed = true;
        if(player != null){
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }
}
