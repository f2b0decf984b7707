// Stand-in for dkplayer's player engine base class (not on Maven Central): a type only.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
}
