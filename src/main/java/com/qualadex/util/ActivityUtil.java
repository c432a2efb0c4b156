/*
 * Static helpers for Android screens: window setup, pixel scaling, one private preferences file,
 * launching system apps for photos, calls, SMS and email, phone number checks and a process check.
 * selectPhoto and startCamera launch with request codes 1000 and 1001, which the caller's
 * onActivityResult tells apart, and startCamera leaves its output file in the static
 * mCurrentPhotoFile. telPhone and openSysSmsto run isPhoneNumber first and show a toast instead of
 * launching when it fails.
 */
package com.qualadex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.Toast;

import com.qualadex.crn.user.GlobalUserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 活动的工具类，此类为工具类
 */
public class ActivityUtil {
    private ActivityUtil() {
    }

    public static void setSpinnerPadding(Spinner sp) {
        // Adds 5dp left and right and 6dp top and bottom, each converted to pixels for the
        // spinner's context.
        int padding = CommonUtil.dip2px(sp.getContext(), 5);
        int top = CommonUtil.dip2px(sp.getContext(), 6);
        sp.setPadding(padding, top, padding, top);
    }

    // 设置全屏，去除状态栏
    public static void setFullscreen(Activity activity) {
        // Using the same value as flag and mask sets only FLAG_FULLSCREEN and leaves other window
        // flags unchanged.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 设置无标题
    public static void setNoTitle(Activity activity) {
        // Must run before setContentView; Android rejects window feature requests once content has
        // been added.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static DisplayMetrics getDisplayInfo(Activity activity) {
        // obtain the screen's width and height
        return activity.getResources().getDisplayMetrics();
    }

    // 把设置保存到SharePreference中
    public static void savePreference(Context act, String key, String value) {
        // Every preference helper here uses the same file, "com.qualadex", in private mode.
        // Changing the name in one helper alone would split the stored values.
        String PREFS_NAME = "com.qualadex";
        SharedPreferences settings = act.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
    }

    public static void removePreference(Context act, String key) {
        String PREFS_NAME = "com.qualadex";
        SharedPreferences settings = act.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    public static String getPreference(Context activity, String key, String defValue) {
        String PREFS_NAME = "com.qualadex";
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    public static boolean getPreference(Context activity, String key, boolean defValue) {
        String PREFS_NAME = "com.qualadex";
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // String and boolean values share one key space in this file; reading with getBoolean a
        // key saved as a string throws ClassCastException, and the reverse does too.
        return settings.getBoolean(key, defValue);
    }

    public static void savePreference(Context activity, String key, boolean value) {
        String PREFS_NAME = "com.qualadex";
        SharedPreferences settings = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void selectPhoto(Activity cx) {
        try {
            Intent mIntent = new Intent(
                    Intent.ACTION_GET_CONTENT, null);
            mIntent.setType("image/*");// 选择图片
            /** 是否可裁剪 true为可裁剪 */
            mIntent.putExtra("crop", "true");
            /** x方向上的比例 */
            mIntent.putExtra("aspectX", 1);
            /** y方向上的比例 */
            mIntent.putExtra("aspectY", 1);
            /** 裁剪区的宽 */
            mIntent.putExtra("outputX", 100);
            /** 裁剪区的高 */
            mIntent.putExtra("outputY", 100);
            /** 是否返回数据 */
            mIntent.putExtra("return-data", true);
            // The picked image comes back to the caller's onActivityResult under code 1000; any
            // failure, such as no app able to handle the intent, is only logged.
            cx.startActivityForResult(mIntent, PICK_PHOTO_FROM_SYSTEM);
        } catch (Exception e) {
            Log.d("ActivityUtil.selectPhoto", e.getMessage());
        }
    }

    public static final int PICK_PHOTO_FROM_SYSTEM = 1000;
    // 拍照获取图片的参数编码
    public static final int TAKE_PHOTO_USING_CAMERA = 1001;
    /**
     * Built once at class load from the external storage root plus /DCIM/Camera; startCamera
     * creates the folder if it is missing.
     */
    private static final File PHOTO_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    /** 最近一次拍照的输出文件，拍照结果不带数据时由此找到照片 */
    public static File mCurrentPhotoFile;

    /**
     * 调取摄像头拍照。
     *
     * @param cx 启动相机之前调用的Activity
     */
    public static void startCamera(Activity cx) {
        // Stops with a long toast when external storage is not mounted, since the photo is written
        // there.
        String storageState = Environment.getExternalStorageState();
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(cx, "没有检测到SD卡，不能进行拍照", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        try {
            if (!PHOTO_DIR.exists()) {
                PHOTO_DIR.mkdirs();
            }
            // 以时间作为照片文件的名称
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());

            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE, null);
            // mCurrentPhotoFile names the target before launch, so it is already set when the code
            // 1001 result arrives; EXTRA_OUTPUT asks the camera app to save the image there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(mCurrentPhotoFile));
            cx.startActivityForResult(intent, TAKE_PHOTO_USING_CAMERA);
        } catch (ActivityNotFoundException e) {
            // Only a missing camera app is caught here; other exceptions from the launch propagate
            // to the caller.
            Toast.makeText(cx, "找不到可以拍照的设备", Toast.LENGTH_LONG).show();
        }
    }

    /** 使用当前时间戳拼接一个唯一的文件名 */
    private static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // One-second resolution: IMG_ then year-month-day-hour-minute-second and .jpg, so two
        // shots within the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyy-MM-dd-HH-mm-ss");
        return dateFormat.format(date) + ".jpg";
    }

    // 电话号码：7-8位号码（可带3-4位区号），或13开头的11位手机号
    private static final Pattern PHONE_NUMBER_PATTERN =
            Pattern.compile("(^(\\d{3,4})?\\d{7,8})$|(13[0-9]{9})");

    /**
     * 直接拨打电话。
     *
     * @param act
     * @param num
     */
    public static void telPhone(Context act, String num) {
        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE permission; any
        // launch exception is only printed.
        if (isPhoneNumber(num)) {
            try {
                Uri uri = Uri.parse("tel:" + num);
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(act, "请检查电话号码.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用系统自带的信息发送界面
     *
     * @param act         上下文
     * @param phoneNumber 收信人号码
     * @param content
     */
    public static void openSysSmsto(Context act, String phoneNumber,
                                    String content) {
        if (isPhoneNumber(phoneNumber)) {
            try {
                Uri smsUri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
                // isPhoneNumber has already rejected null or blank numbers, so the address extra
                // is always added here; the body is added only when content is non-blank.
                if (phoneNumber != null && phoneNumber.trim().length() > 0) {
                    intent.putExtra("address", phoneNumber);
                }
                if (content != null && content.trim().length() > 0) {
                    intent.putExtra("sms_body", content);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setType("vnd.android-dir/mms-sms");
                act.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(act, "请检查电话号码.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用系统自带的邮箱发送界面
     *
     * @param act      上下文
     * @param receiver 收件人
     */
    public static void openSysEmail(Context act, String[] receiver) {
        if (act == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Recipients are attached only when the array has at least one entry.
        if (receiver != null && receiver.length > 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, receiver);
        }
        act.startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
    }

    /**
     * 打开摄像头
     *
     * @param context 上下文
     */
    public static void openSysCamera(Context context) {
        // No request code or output file is given, so unlike startCamera nothing comes back to the
        // caller.
        Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
        context.startActivity(camera);
    }

    /**
     * 电话号码验证
     *
     * @param str
     * @return 验证通过返回true
     */
    public static boolean isPhoneNumber(String str) {
        // Null or blank input gives false. matches() needs the whole string to fit
        // PHONE_NUMBER_PATTERN, which takes 7 or 8 digits with an optional 3 or 4 digit prefix, so
        // lengths 7, 8, 10, 11 and 12 pass: "12345678" matches, while the 9-digit "123456789"
        // fails.
        boolean isright = false;
        if (str != null && str.trim().length() > 0) {
            // With commas, every piece must match and the loop stops at the first failure; pieces
            // are not trimmed, so "12345678, 87654321" fails on the space.
            if (str.contains(",")) {
                String[] ext = str.split(",");
                boolean rtn = true;
                for (int i = 0; i < ext.length; i++) {
                    isright = PHONE_NUMBER_PATTERN.matcher(ext[i]).matches();
                    if (!isright) {
                        rtn = isright;
                        break;
                    }
                }
                isright = rtn;
            } else {
                isright = PHONE_NUMBER_PATTERN.matcher(str).matches();
            }
        }
        return isright;
    }

    public static int getRealScreenLenth(int i) {
        // Scales by GlobalUserInfo.density and truncates: with density 1.5, 5 becomes 7.5 and then
        // 7.
        return (int) (GlobalUserInfo.density * i);
    }

    /**
     * 判断指定进程是否正在运行
     *
     * @param mContext
     * @param className  进程名
     * @return
     */
    public static boolean isAppRunning(Context mContext, String className) {
        boolean isRunning = false;

        //获取ActivityManager
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        // 获得当前运行的进程
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // An empty list gives false; otherwise each process name is logged until one equals
        // className exactly, and only such a match makes the result true.
        if (runningAppProcesses.size() > 0) {
            for (int i = 0; i < runningAppProcesses.size(); i++) {
                String processName = runningAppProcesses.get(i).processName;

                Log.d("Loc","当前app："+processName);

                if (processName.equals(className)) {
                    isRunning = true;
                    break;
                }
            }
            return isRunning;
        }else {
            return false;
        }
    }
}
