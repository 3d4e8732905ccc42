// Stand-in for Baidu's Poi: a point of interest near a fix (the stand-in reports none).
package com.baidu.location;

public class Poi {
}
