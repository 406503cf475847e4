// Stand-in for the host's point-of-interest type (PointOfInterestType), named by profession workstations.
package net.minecraft;

public class class_4158 {}
