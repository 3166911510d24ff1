/*
 * Callback that pay.exit runs once the activity should finish.
 */
package com.game.main;

public interface ExitListener {
    void exit();
}
