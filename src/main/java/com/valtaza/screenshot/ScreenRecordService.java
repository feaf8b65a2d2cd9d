/*
 * Record service that uses BaseRecordService2 unchanged and adds no members.
 */
package com.valtaza.screenshot;

public class ScreenRecordService extends BaseRecordService2 {
}
