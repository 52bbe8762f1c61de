/*
 * Lists the four session actions, whose ordinals ActionIndexMap maps to numbers.
 */
package garteto.session;

enum SessionAction {
    CREATE,
    RESET,
    UPDATE,
    VERIFY
}
