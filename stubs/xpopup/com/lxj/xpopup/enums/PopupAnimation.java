// XPopup stand-in: the show animation a caller can ask for.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateFromRight
}
