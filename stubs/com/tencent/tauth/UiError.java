// Stand-in for the QQ Connect SDK's error type; the stand-in never reports an error.
package com.tencent.tauth;

public class UiError {
}
