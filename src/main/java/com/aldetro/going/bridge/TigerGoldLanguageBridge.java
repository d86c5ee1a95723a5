/*
 * Bridge for language and notification-permission calls, reached through a lazily created
 * singleton. init stores the context that changeLanguage needs. Both permission methods use the
 * activity EventHub currently holds, logging a business message and giving up when there is none.
 * Click callbacks and the main-page signal go straight to NotificationCenter.
 */
package com.aldetro.going.bridge;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;

import com.hjq.permissions.XXPermissions;

import java.util.List;

import unnamed.BusinessLogger;
import unnamed.EventHub;
import unnamed.NotificationCenter;
import unnamed.PermissionCallback;
import unnamed.ServiceLocator;

public class TigerGoldLanguageBridge {
  public static TigerGoldLanguageBridge bridge = null;
  private Context context;

  public static TigerGoldLanguageBridge getInstance() {
    if (bridge == null) {
      bridge = new TigerGoldLanguageBridge();
    }
    return bridge;
  }

  public void init(Context context) {
    this.context = context;
  }

  /**
   * Silently ignored until init has stored a context.
   */
  public void changeLanguage(String lang) {
    if (this.context != null) {
      NotificationCenter.instance.changeLanguage(this.context, lang);
    }
  }

  /**
   * Requests POST_NOTIFICATIONS through XXPermissions; a grant needs no action here, and a denial
   * falls back to PermissionCallback's default handling.
   */
  public void requestNotificationPermission() {
    if (EventHub.instance.getActivity() == null) {
      ServiceLocator.instance.getService(BusinessLogger.class)
          .business("桥接Activity为空！");
      return;
    }
    XXPermissions.with(EventHub.instance.getActivity())
        .permission(Manifest.permission.POST_NOTIFICATIONS)
        .request(new PermissionCallback() {
          @Override
          public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
          }

          @Override
          public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
            PermissionCallback.super.onDenied(permissions, doNotAskAgain);
          }
        });
  }

  /**
   * Returns false, after logging, when there is no activity, instead of checking with the stored
   * context.
   */
  public boolean isGrantedNotificationPermission() {
    if (EventHub.instance.getActivity() == null) {
      ServiceLocator.instance.getService(BusinessLogger.class)
          .business("桥接Activity为空！");
      return false;

    }
    return XXPermissions.isGranted(
        EventHub.instance.getActivity(), Manifest.permission.POST_NOTIFICATIONS
    );
  }

  public void setCallback(final TigerGoldCallback cb) {
    NotificationCenter.instance.setCallback(cb);
  }

  public void setEnterMainPageCompleted() {
    NotificationCenter.instance.setEnterMainPageCompleted();
  }

}
