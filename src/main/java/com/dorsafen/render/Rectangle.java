package com.dorsafen.render;

/**
 * Element type of OtherRender's rectangle list; the renderer keeps the list but reads nothing from
 * it.
 */
public class Rectangle {

}
