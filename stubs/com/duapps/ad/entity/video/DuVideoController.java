// Stand-in for the DU ad SDK's DuVideoController (a type only).
package com.duapps.ad.entity.video;

public class DuVideoController {
}
