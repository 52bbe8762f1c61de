package garteto.model;

public class AwardList extends java.util.ArrayList<Award> {
}
