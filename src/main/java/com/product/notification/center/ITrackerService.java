/*
 * Event tracking contract; overloads take an event id plus up to two parameters.
 */
package com.product.notification.center;

public interface ITrackerService {

    void track512(String eventID);

    void track512(String eventID, Object param);

    void track512(String eventID, Object param, Object param2);

}
