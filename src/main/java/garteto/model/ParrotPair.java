/*
 * Groups two parent parrots with a status text and holds data only.
 */
package garteto.model;

public class ParrotPair
{
  public Parrot parentA;
  public Parrot parentB;
  public String status;
}
