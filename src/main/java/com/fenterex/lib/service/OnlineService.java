/*
 * Runs a background service that repeatedly reports online time for a game session. onCreate
 * derives a repeat interval from the stored level and registers a receiver for start, stop and
 * broadcast actions. onStartCommand parses the gameInfo extra and, for event id 32, reports at
 * once and schedules reportTask. reportTask and the handler callback share currentTick,
 * previousTick and running, and each report sends currentTick and the start time lastReportTime,
 * both in seconds.
 */
package com.fenterex.lib.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.fenterex.LocalStore;
import com.fenterex.SdkApi;
import com.fenterex.lib.http.Callback;
import com.fenterex.lib.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineService extends Service {
    
    private JSONObject gameInfoJson;
    
    private int intervalMinutes;
    
    /**
     * Stays 0 unless the stored level is above 40; at 0 onStartCommand schedules nothing and
     * reportTask never reposts.
     */
    private long reportIntervalMillis = 0;
    
    private long defaultIntervalMillis = 30000;
    
    public boolean running = false;
    
    public boolean pendingReport = false;
    
    private String gameInfo = "";
    
    private StateReceiver receiver = null;
    
    private long lastReportTime = 0;
    
    private Handler handler;
    
    private long previousTick = 0;
    
    private long currentTick = 0;
    
    /**
     * Gap between handler ticks, compared in seconds, above which a stop or broadcast sends one
     * more report.
     */
    private long idleThresholdMillis = 60000;
    
    private int level = 5;
    
    /**
     * Reposts itself each interval while running is true; once running is cleared, the next run
     * neither reports nor reposts, ending the chain.
     */
    private Runnable reportTask = new Runnable() {
        @Override
        public final void run() {
            if (running) {
                currentTick = System.currentTimeMillis() / 1000;
                sendOnlineReport();
                
                if (reportIntervalMillis > 0) {
                    getHandler().postDelayed(reportTask, reportIntervalMillis);
                }
            }
        }
    };
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        String levelValue = LocalStore.getLevel(this);
        if (!"".equals(levelValue)) {
            level = Integer.parseInt(levelValue);
            
            // Levels above 40 map to a report interval of 5, 10, 15... minutes
            if (level > 40) {
                // Worked example: level 43 gives 5 + 2 * 5 = 15 minutes, stored as 900000 ms.
                intervalMinutes = 5 + (level - 41) * 5;
                reportIntervalMillis = intervalMinutes * 60 * 1000;
            }
        }
        
        IntentFilter filter = new IntentFilter();
        filter.addAction("ONLINE.SERVICE.BROADCAST");
        filter.addAction("ONLINE.SERVICE.STOP");
        filter.addAction("ONLINE.SERVICE.START");
        receiver = new StateReceiver();
        registerReceiver(receiver, filter);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        
        getHandler().removeCallbacks(reportTask);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or missing extras throws inside this try and is swallowed, so nothing is
        // scheduled.
        try {
            Bundle bundle = intent.getExtras();
            gameInfo = bundle.getString("gameInfo", "");
            
            if (gameInfo != null && !"".equals(gameInfo)) {
                if (reportIntervalMillis > 0) {
                    running = true;
                    
                    try {
                        gameInfoJson = new JSONObject(gameInfo);
                        // Only event id 32 starts reporting; other ids leave running true without
                        // posting reportTask, and a missing eid only prints the JSONException.
                        if (32 == gameInfoJson.getInt("eid")) {
                            lastReportTime = System.currentTimeMillis() / 1000;
                            sendOnlineReport();
                            getHandler().postDelayed(reportTask, reportIntervalMillis);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
        }
        
        return super.onStartCommand(intent, flags, startId);
    }
    
    /**
     * Created lazily on the looper of the first calling thread, so posted tasks and sent messages
     * share one queue; the callback handles sent messages such as StateReceiver's message 0.
     */
    public final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public final boolean handleMessage(Message msg) {
                    previousTick = currentTick;
                    currentTick = System.currentTimeMillis() / 1000;
                    // With the 60000 ms threshold, ticks at 1000 s and 1075 s differ by 75, above
                    // 60, so a report is sent; a gap of 30 is ignored.
                    if (currentTick - previousTick > idleThresholdMillis / 1000) {
                        sendOnlineReport();
                    }
                    return false;
                }
            });
        }
        return handler;
    }
    
    /**
     * Does nothing until onStartCommand has parsed gameInfoJson; the callback only logs a message.
     */
    private void sendOnlineReport() {
        if (gameInfoJson != null) {
            SdkApi.getInstance();
            SdkApi.reportOrderLog(this, gameInfoJson, "" + currentTick, "" + lastReportTime, new Callback() {
                @Override
                public final void callback(String str) {
                    Logger.i("Onlineon：在线时长请求提交成功");
                }
            });
        }
    }
    
    final class StateReceiver extends BroadcastReceiver {
        private StateReceiver() {
        }
        
        @Override
        public final void onReceive(Context context, Intent intent) {
            // BROADCAST and STOP both clear running and send message 0 for a last gap check; only
            // BROADCAST removes the queued reportTask, so after STOP that task still runs once and
            // stops. START only sets the flag and reposts nothing.
            if (!"ONLINE.SERVICE.BROADCAST".equals(intent.getAction()) && !"ONLINE.SERVICE.STOP".equals(intent.getAction())) {
                if ("ONLINE.SERVICE.START".equals(intent.getAction())) {
                    running = true;
                }
            } else {
                running = false;
                if ("ONLINE.SERVICE.BROADCAST".equals(intent.getAction())) {
                    getHandler().removeCallbacks(reportTask);
                }
                getHandler().sendEmptyMessage(0);
            }
        }
    }
}
