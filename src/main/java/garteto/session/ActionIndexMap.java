/*
 * Builds a lookup from each SessionAction ordinal to a fixed number from 1 to 4, with unlisted
 * ordinals left at 0. Each entry is guarded on its own, so a missing constant skips only that
 * entry.
 */
package garteto.session;

class ActionIndexMap {
	final SessionOwner owner;
	int[] actionIndex;
	
	ActionIndexMap(SessionOwner owner) {
		this.owner=owner;
		this.actionIndex=new int[SessionAction.values().length];
		try{this.actionIndex[SessionAction.VERIFY.ordinal()]=1;}catch(NoSuchFieldError e){}
		try{this.actionIndex[SessionAction.CREATE.ordinal()]=2;}catch(NoSuchFieldError f){}
		try{this.actionIndex[SessionAction.RESET.ordinal()]=3;}catch(NoSuchFieldError g){}
		try{this.actionIndex[SessionAction.UPDATE.ordinal()]=4;}catch(NoSuchFieldError h){}
	}
}
