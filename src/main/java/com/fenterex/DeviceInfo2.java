/*
 * Captures a device snapshot when constructed: the device id, a network label, the current time in
 * whole epoch seconds as a string, and a refer value from SdkGlobals.
 */
package com.fenterex;

import android.content.Context;

import com.fenterex.lib.CoreData;

import java.util.Date;

public class DeviceInfo2 {
   public String dev;
   public String network;
   public String time;
   public String refer;

   public DeviceInfo2() {
      Context context = CoreData.getInstance().getContext();
      this.dev = AppUtil.getDeviceId(context);
      // Only the five listed codes get names; any other value becomes UNKNOWN.
      switch (NetworkUtil.getNetworkType(context)) {
         case -1:
            this.network = "NO_NET";
            break;
         case 1:
            this.network = "WIFI";
            break;
         case 2:
            this.network = "2G";
            break;
         case 4:
            this.network = "3G";
            break;
         case 8:
            this.network = "4G";
            break;
         default:
            this.network = "UNKNOWN";
      }

      // Integer division drops the milliseconds, so 12345678 ms becomes "12345".
      this.time = "" + (new Date()).getTime() / 1000L;
      this.refer = SdkGlobals.resolveRefer(context);
   }
}
