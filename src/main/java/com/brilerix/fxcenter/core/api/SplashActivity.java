/*
 * Full-screen launch screen that shows the jh_splash drawable, then either opens JHPrivacyActivity
 * for a result when SDKData reports no agreement or goes straight on. Moving on means launching
 * the activity whose class name is stored in the jh_main_activity manifest meta-data and finishing
 * the splash. After an accepted agreement, SDKApplication.doAfterAgree runs before the main
 * activity starts.
 */
package com.brilerix.fxcenter.core.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brilerix.fxcenter.core.sdk.SDKApplication;
import com.brilerix.fxcenter.core.sdk.SDKData;
import com.brilerix.fxcenter.pack.StringDecoder;

public class SplashActivity extends Activity {

  private Activity activity;
  private ImageView imageView;

  /**
   * Returns null if the package lookup fails, if the application has no meta-data, or if the key
   * is absent; non-string values are converted with toString.
   */
  private String getMetaDataValue(Context context, String metaKey) {
    PackageManager packageManager = context.getPackageManager();
    ApplicationInfo applicationInfo;
    String value = null;
    try {
      applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      if (applicationInfo != null) {
        if (applicationInfo.metaData != null) {
          Object applicationObj = applicationInfo.metaData.get(metaKey);
          if (applicationObj != null) {
            value = applicationObj.toString();
          }
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace(); 
    }
    return value;
  }
	
	@Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
      super.onActivityResult(requestCode, resultCode, data); 
      switch (requestCode) {
      // Matches the request code used when the privacy screen is started in onCreate; if that
      // screen returns anything other than RESULT_OK, nothing happens and the splash stays open.
      case 645: 
        if (resultCode == RESULT_OK) {  
          SDKApplication.doAfterAgree();
          onSplashStop();
        }
      } 
    }
    
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);
    activity = this;
    imageView = new ImageView(this);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    this.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT));
	  // The drawable is looked up by name at runtime; getIdentifier returns 0 when no such
	  // resource exists.
	  Bitmap bm = BitmapFactory.decodeResource(getResources(),getResources().getIdentifier("jh_splash","drawable",getPackageName()));
	  imageView.setImageBitmap(bm);
    // show the privacy agreement first if the user has not agreed yet
    if(SDKData.getIsAgreeDone()==0){
      startActivityForResult(new Intent(this,JHPrivacyActivity.class), 645);
    }
    else{
      onSplashStop();
    }
  }

  public void onSplashStop() {
    String main = getMetaDataValue(getApplicationContext(), "jh_main_activity");
    Intent intent = new Intent();
    intent.setClassName(getPackageName(), main);
    startActivity(intent);
    // Finishing the splash removes it from the back stack, so pressing Back in the main activity
    // does not return here.
    finish();
  }
  
}
