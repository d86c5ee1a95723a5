/*
 * Contract for notification resources: a JSON config, a polled push list of triples, and layout
 * ids and background resources for normal, big and permanent notifications.
 */
package com.product.notification.center;

import android.content.Context;

import java.util.List;

import kotlin.Triple;

public interface IResourceService {

    String getJson(Context context);

    List<Triple<Integer, Integer, String>> pollingPushList();

    String pushNotificationNormalLayoutId();

    int pushNotificationBtnBgRes();

    Integer pushNotificationNormalBgRes();

    String pushNotificationBigLayoutId();

    Integer pushNotificationBigBgRes();

    String permanentNotificationLayoutId();

    int permanentNotificationBgRes();

    int permanentNotificationBtnBgRes();

}
