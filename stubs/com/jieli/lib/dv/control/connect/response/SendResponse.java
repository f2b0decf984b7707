// Stand-in for the JieLi DV SDK (vendor device SDK, not served): reply of a sent command.
package com.jieli.lib.dv.control.connect.response;

public interface SendResponse {
    void onResponse(Integer code);
}
