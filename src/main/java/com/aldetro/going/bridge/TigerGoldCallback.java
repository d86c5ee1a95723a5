/*
 * Click callback contract that receives the pushed message type as an int.
 */
package com.aldetro.going.bridge;

import unnamed.NotificationClickCallback;

public interface TigerGoldCallback extends NotificationClickCallback {

  @Override
  void onNotificationClick(int pushMsgType);


}
