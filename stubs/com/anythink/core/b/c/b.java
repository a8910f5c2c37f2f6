// Stand-in for the TopOn (AnyThink) SDK's internal network adapter: a_2 only names it.
package com.anythink.core.b.c;

public class b {
}
