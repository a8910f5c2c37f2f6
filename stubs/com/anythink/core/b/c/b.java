// Stand-in for the TopOn (AnyThink) SDK's internal network adapter: the banner loader a only names it.
package com.anythink.core.b.c;

public class b {
}
