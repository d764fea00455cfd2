// Stand-in for the DU ad SDK's DuClickCallback (a type only; nothing calls it).
package com.duapps.ad;

public interface DuClickCallback {
}
