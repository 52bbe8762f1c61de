/*
 * Activates the parrot when the download reported success. On failure it leaves the active flag as
 * it was instead of clearing it.
 */
package garteto.game;

import garteto.model.Parrot;

class SetFlagTask implements Runnable
{
    private final boolean active;
    final ParrotSaveCallback callback;
    private final Parrot parrot;
    
    SetFlagTask(final ParrotSaveCallback callback, final boolean active, final Parrot parrot) {
        this.callback = callback;
        this.active = active;
        this.parrot = parrot;
    }
    
    @Override
    public void run() {
        if (this.active) {
            this.parrot.active = true;
        }
    }
}
