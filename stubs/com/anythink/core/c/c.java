// Stand-in for the TopOn (AnyThink) SDK's internal request unit cache (c) and its ad sources (c.b): the loader passes them on, the banner loader a only names them.
package com.anythink.core.c;

public class c {

    public static class b {
    }
}
