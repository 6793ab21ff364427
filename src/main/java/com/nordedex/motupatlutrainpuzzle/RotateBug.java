package com.nordedex.motupatlutrainpuzzle;

/**
 * The coaches' name for {@link Rotate}.
 */
public class RotateBug extends Rotate {
}
