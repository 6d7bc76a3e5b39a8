// Blur: averages the 3x3 neighbouring texels
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
const float S = 1.0 / 512.0;
void main() {
    vec4 c = vec4(0.0);
    for (int x = -1; x <= 1; x++)
        for (int y = -1; y <= 1; y++)
            c += texture2D(u_texture, v_texCoords + vec2(float(x), float(y)) * S);
    gl_FragColor = c / 9.0;
}
