// Stand-in for the Heytap (OPPO) push SDK (not served by any registry): the data message service
// for older systems; it behaves as DataMessageCallbackService.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
