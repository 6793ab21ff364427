package com.nordedex.motupatlutrainpuzzle;

/**
 * The rail tiles' name for {@link Rotate}.
 */
public class RotateRail extends Rotate {
}
