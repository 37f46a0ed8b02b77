/*
 * Provides static helpers for payment screens: converting integer amounts to yuan strings,
 * checking allowed face values, telling whether an app is installed, formatting a bank-card number
 * as the user types, and looking up resource IDs by name. The int amount arrays pair with the
 * same-length label arrays, and the isContain*Price checks search those amount arrays. The
 * card-number formatter keeps its state only in the EditText's own text.
 */
package com.pelterel.jolopay.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class AndroidUtils {
    /**
     * Display labels; each label array has the same length as its int array and lines up with it
     * index by index.
     */
    public static String[] szxCardStr = new String[] { "10￥", "20￥", "30￥",
            "50￥", "100￥", "200￥", "300￥", "500￥", "1000￥" };
    public static String[] unicomStr = new String[] { "20￥", "30￥",
            "50￥", "100￥",  "300￥", "500￥" };
    public static String[] telecomStr = new String[] { "10￥", "20￥", "30￥",
            "50￥", "100￥", "200￥", "300￥", "500￥" };
    public static String[] alipayStr = new String[] { "10￥", "30￥",
            "50￥", "100￥", "200￥", "500￥" };

    /**
     * For szxCard, unicom and telecom each entry is its label times 100 (1000 for "10￥"); alipay
     * entries equal the label value itself.
     */
    public static int[] szxCard = new int[] { 1000, 2000, 3000, 5000, 10000, 20000,
            30000, 50000, 100000 };
    public static int[] unicom = new int[] { 2000, 3000, 5000, 10000, 30000,
            50000 };
    public static int[] telecom = new int[] { 1000, 2000, 3000, 5000, 10000, 20000,
            30000, 50000 };
    public static int[] alipay = new int[] { 10, 30, 50, 100, 200, 500 };


    /**
     * Splits the amount into a whole part (init / 100) and a remainder (init % 100) joined by a
     * dot, so 1005 gives "10.05" and 1050 gives "10.50"; zero or negative input returns "0.00".
     */
    public static String convertToYuan(int init) {
        String str = "0.00";
        if (init > 0) {
            try {
                // A remainder below 10 needs a leading zero, otherwise 1005 would print as "10.5".
                if (init % 100 < 10) {
                    str = (init / 100) + ".0" + (init % 100);
                } else {
                    str = (init / 100) + "." + (init % 100);
                }
            } catch (NumberFormatException e) {
            }
        }
        return str;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().equals("");
    }
    
    /**
     * Returns false for a null context or package name, and false when the PackageManager throws
     * NameNotFoundException; any other lookup outcome counts as installed.
     */
    public static boolean isAppExist(Context context, String packageName) {
        boolean isExist = true;
        if (context != null && packageName != null) {
            PackageManager pm = context.getPackageManager();
            try {
                pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                isExist = false;
            }
        } else {
            isExist = false;
        }
        return isExist;
    }

    /**
     * Attaches a watcher that shows clearBtn only while there is text and inserts a space after
     * every 4 digits, giving groups at lengths 4, 9, 14, 19 and 24.
     */
    public static void fillBankNumSpeace(final EditText CardNumEdt, final ImageView clearBtn) {
        CardNumEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (s.length() == 0) {
					clearBtn.setVisibility(View.GONE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
				}
                // count == 1 means one character was just inserted; typing the fourth digit turns
                // "1234" into "1234 " and puts the cursor at 5, after the space.
                if (count == 1) {
                    // 每输入4位数字后加空格
                    if (s.length() == 4) {
                        // setText fires onTextChanged again, but with count equal to the whole new
                        // length (5 here), so neither branch matches and the watcher does not
                        // loop.
                        CardNumEdt.setText(s + " ");
                        CardNumEdt.setSelection(5);
                    }
                    if (s.length() == 9) {
                        CardNumEdt.setText(s + " ");
                        CardNumEdt.setSelection(10);
                    }
                    if (s.length() == 14) {
                        CardNumEdt.setText(s + " ");
                        CardNumEdt.setSelection(15);
                    }
                    if (s.length() == 19) {
                        CardNumEdt.setText(s + " ");
                        CardNumEdt.setSelection(20);
                    }
                    if (s.length() == 24) {
                        CardNumEdt.setText(s + " ");
                        CardNumEdt.setSelection(25);
                    }
                } else if (count == 0) {// 退格删掉空格时，再删掉它前面的一位
                    if (s.length() == 4) {
                        CardNumEdt.setText(s.subSequence(0, s.length() - 1));
                        CardNumEdt.setSelection(3);
                    }
                    if (s.length() == 9) {
                        CardNumEdt.setText(s.subSequence(0, s.length() - 1));
                        CardNumEdt.setSelection(8);
                    }
                    if (s.length() == 14) {
                        CardNumEdt.setText(s.subSequence(0, s.length() - 1));
                        CardNumEdt.setSelection(13);
                    }
                    if (s.length() == 19) {
                        CardNumEdt.setText(s.subSequence(0, s.length() - 1));
                        CardNumEdt.setSelection(18);
                    }
                    if (s.length() == 24) {
                        CardNumEdt.setText(s.subSequence(0, s.length() - 1));
                        CardNumEdt.setSelection(23);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    
    /**
     *  获取资源文件
     */
    public static int getLayoutResIDByName(Context mContext, String paramString) {
        // Resources.getIdentifier returns 0 when no resource of that name and type exists in the
        // context's package, so callers must check for 0 before using the ID.
        return mContext.getResources().getIdentifier(paramString, "layout", mContext.getPackageName());
    }

    public static int getIdResIDByName(Context mContext, String paramString) {
        return mContext.getResources().getIdentifier(paramString, "id", mContext.getPackageName());
    }

    public static int getStringResIDByName(Context mContext, String paramString) {
        return mContext.getResources().getIdentifier(paramString, "string", mContext.getPackageName());
    }

    public static int getDrawableResIDByName(Context mContext, String paramString) {
        return mContext.getResources().getIdentifier(paramString, "drawable", mContext.getPackageName());
    }

    public static int getRawResIDByName(Context mContext, String paramString) {
        return mContext.getResources().getIdentifier(paramString, "raw", mContext.getPackageName());
    }

    public static int getSytleIDByName(Context mContext, String paramString) {
        return mContext.getResources().getIdentifier(paramString, "style", mContext.getPackageName());
    }

    /**
     * Zero is accepted before the search; otherwise the price must equal one of the szxCard
     * amounts, so 3000 passes and 2500 fails.
     */
    public static boolean isContainSzxPrice(int price) {
        if (price == 0) {
            return true;
        }
        int[] prices = szxCard;
        int count = prices.length;
        for (int i = 0; i < count; i++) {
            if (price == prices[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule against the unicom amounts: 1000 fails here although szxCard and telecom accept
     * it.
     */
    public static boolean isContainUnicomPrice(int price) {
        if (price == 0) {
            return true;
        }
        int[] prices = unicom;
        int count = prices.length;
        for (int i = 0; i < count; i++) {
            if (price == prices[i]) {
                return true;
            }
        }
        return false;
    }

    public static boolean isContainTelecomPrice(int price) {
        if (price == 0) {
            return true;
        }
        int[] prices = telecom;
        int count = prices.length;
        for (int i = 0; i < count; i++) {
            if (price == prices[i]) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Divides by 10 in float arithmetic, so 85 gives "8.5" and 100 gives "10.0".
     */
    public static String getDiscount(int price) {
        float discount = price * 1.0f / 10;
        return String.valueOf(discount);
    }

}
