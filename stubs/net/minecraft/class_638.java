// Stand-in for Minecraft's ClientWorld (intermediary class_638): present once joined, nothing more.
package net.minecraft;

public class class_638 {
}
