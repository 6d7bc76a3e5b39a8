// Pixelette: samples on a coarse grid
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
const float N = 64.0;
void main() {
    gl_FragColor = texture2D(u_texture, (floor(v_texCoords * N) + 0.5) / N);
}
