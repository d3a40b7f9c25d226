/*
 * Callback pair that reports success with a Bundle, or failure with a code and a message.
 */
package com.cyberio;

import android.os.Bundle;

public interface ResultListener {
	
    void onFinish(Bundle bundle);
    
    void onFailture(int flag, String errorMsg);
}
