package com.cysalia.marcelo.lostminer.utils;

/**
 * A task for the executors that can also register itself as an important thread (begin/end) and
 * be told to expire (onExpire), like ThreadAux.
 */
public abstract class MyiOSRunnable extends ThreadAux {
}
