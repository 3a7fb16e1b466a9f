// Stand-in for library EasyNavigationBar (com.next.easynavigation): the tab click animations (none are used here).
package com.next.easynavigation.constant;

public enum Anim {
}
