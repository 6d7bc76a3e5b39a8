// BlueBoost: raises the blue channel
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(vec3(c.rg, min(c.b * 1.4 + 0.1, 1.0)), c.a);
}
