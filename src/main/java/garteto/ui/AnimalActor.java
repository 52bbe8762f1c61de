/*
 * Builds a character sprite whose animation clips are described by XML attributes. Each parsed
 * clip registers start, end and optional loop frame events on the inherited frame-event map.
 * Later, walk, stand and loopFinger jump playback to a clip's start frame. Parsing must happen
 * before those play calls, because the entries they read are created only by parseAnimation. A
 * per-character record supplies the growth stage that sets the initial scale, and a static speed
 * cap shared by all instances is switched by the quality setting.
 */
package garteto.ui;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import garteto.model.Parrot;
import garteto.util.AppConfig;

public class AnimalActor extends AnimatedSprite
{
    /**
     * Shared by every instance; applyQuality rewrites it, so it holds the value chosen by the last
     * call.
     */
    protected static float maxSpeed = 250;
    protected ActionEntry eatLoop, eatEnd;
    public ArrayList randomClips;
    protected com.badlogic.gdx.math.Vector2 foot;
    public ItemActor container;
    protected ActionEntry walkStart , walkLoop, walkEnd;
    public ActionEntry fingerStart;
    protected ActionEntry fingerLoop, fingerEnd;
    protected ActionEntry flyStart , flyLoop, flyEnd;
    public ActionEntry standStart;
    protected ActionEntry standLoop, standEnd;
    public ActionEntry eatStart;
    public Parrot characterInfo;
    
    /**
     * Stage 2 characters start at 70 percent size, and other stages keep the inherited scale. A
     * null record throws here because its stage is read at once.
     */
    public AnimalActor( Parrot a, ArrayList clips ) {
        super( "", clips );
        characterInfo = a;
        if( this.characterInfo.stage == 2 ) {
            scaleX = 0.7f;
            scaleY = 0.7f;
        }
    }
    
    public void setSkinName( String skinName )
    {
        characterInfo.name = skinName;
    }
    
    /**
     * Reads footX and footY as floats into one reused vector; a missing attribute makes
     * Float.parseFloat throw.
     */
    public void parseFoot( Attributes a )
    {
        if( foot == null )
            foot = new com.badlogic.gdx.math.Vector2();
        foot.x = Float.parseFloat( a.getValue( "footX" ) );
        foot.y = Float.parseFloat( a.getValue( "footY" ) );
    }
    
    /**
     * Each recognised name replaces that clip's three entries with fresh ones, and parseClip fills
     * in their frame numbers. Names that match no branch are ignored.
     */
    public void parseAnimation(Attributes a) {
        final String frameSet = a.getValue("name");
        if (frameSet.equals("walk")) {
            walkStart = new ActionEntry(0, "", null);
            walkLoop = new ActionEntry(0, "", null);
            walkEnd = new ActionEntry(0, "", null);
            parseClip(a, this.walkStart, this.walkEnd, this.walkLoop, "walk");
        }
        else if (frameSet.equals("finger")) {
            fingerStart = new ActionEntry(0, "", null);
            fingerLoop = new ActionEntry(0, "", null);
            fingerEnd = new ActionEntry(0, "", null);
            parseClip(a, this.fingerStart, this.fingerEnd, this.fingerLoop, "loop");
        }
        else if (frameSet.equals("fly")) {
            flyStart = new ActionEntry(0, "", null);
            flyLoop = new ActionEntry(0, "", null);
            flyEnd = new ActionEntry(0, "", null);
            parseClip(a, this.flyStart, this.flyEnd, this.flyLoop, "fly");
        }
        else if (frameSet.equals("stand")) {
            standStart = new ActionEntry(0, "", null);
            standLoop = new ActionEntry(0, "", null);
            standEnd = new ActionEntry(0, "", null);
            parseClip(a, this.standStart, this.standEnd, this.standLoop, "stand");
        }
        else if (frameSet.equals("eat")) {
            eatStart = new ActionEntry(0, "", null);
            eatLoop = new ActionEntry(0, "", null);
            eatEnd = new ActionEntry(0, "", null);
            parseClip(a, this.eatStart, this.eatEnd, this.eatLoop, "eat");
        }
        else if (frameSet.equals("random")) {
            // Random clips accumulate across calls. Each one adds its start entry to randomClips
            // and registers two events: a start event with no action, and an end event carrying a
            // handler built from the same attributes. Both are labelled with the index, for
            // example rand2.
            if (randomClips == null)
                randomClips = new ArrayList(3);
            final DelayedStartHandler startHandler = new DelayedStartHandler(this, a);
            final ActionEntry de = new ActionEntry( Integer.parseInt(a.getValue("start")), "rand" + a.getValue("index"), null);
            final ActionEntry de2 = new ActionEntry( Integer.parseInt(a.getValue("end")), "rand" + a.getValue("index"), startHandler);
            randomClips.add(de);
            addEvent(de);
            addEvent(de2);
        }
    }
    
    /**
     * The start and end frame numbers must be set before addEvent, because the event map is keyed
     * by frame number; two events on the same frame keep only the later one.
     */
    protected void parseClip(Attributes a, final ActionEntry startEntry, final ActionEntry endEntry, final ActionEntry loopEntry, final String action) {
        startEntry.kind = Integer.parseInt(a.getValue("start"));
        startEntry.label = String.valueOf(action) + "start";
        endEntry.kind = Integer.parseInt(a.getValue("end"));
        endEntry.label = String.valueOf(action) + "end";
        this.addEvent(startEntry);
        this.addEvent(endEntry);
        // The loop attribute is optional. When it is present, the end entry gets a handler built
        // from the loop entry. A loop value textually equal to start is not added as its own
        // event, and because the check compares strings, 5 and 05 count as different.
        if (a.getValue("loop") != null) {
            if (!a.getValue("loop").equals(a.getValue("start"))) {
                addEvent(loopEntry);
            }
            loopEntry.kind = Integer.parseInt(a.getValue("loop"));
            loopEntry.label = String.valueOf(action) + "loop";
            endEntry.action = new DelayedActionHandler(this, a, loopEntry);
        }
    }
    
    /**
     * Requires the walk clip to have been parsed; otherwise walkStart is null and this throws.
     */
    public void walk() {
        playFrame( walkStart.kind );
    }
    
    public void stand() {
        playFrame( standStart.kind );
    }
    
    public void loopFinger() {
        playFrame( fingerStart.kind );
    }

    public void onAttach() {
    }
    
    public void onDetach() {
    }
    
    public void setScaleFactor( float scale ) {
        scaleX = scale;
        scaleY = scale;
    }
    
    /**
     * Any quality name other than low, including unknown ones, restores the 250 cap.
     */
    public static void applyQuality() {
        if( AppConfig.qualityName.equals( "low" ) )
            maxSpeed = 170f;
        else  
            maxSpeed = 250f;
    }
}
