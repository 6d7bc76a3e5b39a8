// Vertex: transforms a_position by combined and passes v_texCoords
attribute vec4 a_position;
attribute vec2 a_texCoords;
uniform mat4 combined;
varying vec2 v_texCoords;
void main() {
    v_texCoords = a_texCoords;
    gl_Position = combined * vec4(a_position.xy, 0.0, 1.0);
}
