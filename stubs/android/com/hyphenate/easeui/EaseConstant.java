// Stand-in for the EaseUI constants class (com.hyphenate.easeui.EaseConstant); the app's own
// moblib.Constant extends it and adds every constant the app uses.
package com.hyphenate.easeui;

public class EaseConstant {
}
