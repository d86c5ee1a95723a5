/*
 * Game-facing helper reached through a lazily created singleton: it answers boolean queries named
 * by the first argument, checks whether packages are installed, opens URLs in an external viewer
 * and exports the app's own icon as PNG bytes. The URL openers take the current activity from
 * EventHub and post the jump to its UI thread. The icon path chains getAppIcon, drawableToBitmap
 * and bitmapToByte, and relies on MainApplication.sContext having been set.
 */
package com.aldetro.going.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.aldetro.goldg.MainApplication;

import java.io.ByteArrayOutputStream;

import unnamed.AppInfoUtils;
import unnamed.EventHub;

public class TigerGoldGameBridge {


    private static TigerGoldGameBridge bridge = null;

    public static TigerGoldGameBridge getInstance() {
        if (bridge == null) {
            bridge = new TigerGoldGameBridge();
        }

        return bridge;
    }

    public void doAction(String argv) {

    }

    public String getString(String arg1, int arg2, String arg3) {
        if (arg1 == null || arg1.equals("")) {
            return "";
        }

        return "";
    }

    /**
     * Dispatches on the query name in arg1: only "IsInstallPkg" is recognised, and it checks the
     * package named in arg3 (arg2 is not read); null, empty or any other name gives false.
     */
    public boolean Is(String arg1, int arg2, String arg3) {
        if (arg1 == null || arg1.equals("")) {
            return false;
        }

        if (arg1.equals("IsInstallPkg")) {
            return checkInstalled(arg3);
        }

        return false;
    }

    public void jump(String arg1) {
    }

    /**
     * Uses the application context stored in MainApplication.onCreate, so that must have run
     * first.
     */
    public boolean checkInstalled(String pkg) {
        return AppInfoUtils.INSTANCE.isPackageInstalled(MainApplication.sContext, pkg);
    }

    /**
     * NEW_TASK is added so the start also works when context is not an Activity; any exception,
     * such as no app handling the URI, is caught and the jump does nothing.
     */
    public void jump2Url(Context context, String url) {
        try {
            Log.d("jump2Url", url);
            Uri uri = Uri.parse(url);
            Intent it = new Intent();
            it.setAction(Intent.ACTION_VIEW);
            it.setData(uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception e) {

        }
    }

    /**
     * Loads this app's own icon through its PackageInfo and returns PNG bytes, or null if any step
     * throws.
     */
    public byte[] getAppIcon() {
        try {
            Context context = MainApplication.sContext;
            PackageManager pm = context.getPackageManager();
            return bitmapToByte(drawableToBitmap(pm
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo
                    .loadIcon(pm)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * PNG is lossless, so compress ignores the quality value of 100.
     */
    public byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        return baos.toByteArray();
    }

    /**
     * Draws at the drawable's intrinsic size; a drawable without one reports -1, which
     * createBitmap rejects with an exception that getAppIcon turns into null.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Returns quietly when EventHub holds no activity; otherwise opens the fixed page on that
     * activity's UI thread.
     */
    public void jumpToTeams() {
        Activity activity = EventHub.instance.getActivity();

        if (activity == null) {
            return;
        }
        String recommendUrl = "https://www.studio.example/view.html";
        activity.runOnUiThread(() -> jump2Url(activity, recommendUrl));
    }

    public void jumpToPrivacy() {
        Activity activity = EventHub.instance.getActivity();

        if (activity == null) {
            return;
        }
        String privacyUrl = "https://www.studio.example/gothe.html";
        activity.runOnUiThread(() -> jump2Url(activity, privacyUrl));
    }

}
