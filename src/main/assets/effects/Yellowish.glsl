// Yellowish: tints the image yellow
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(c.rgb * vec3(1.0, 0.95, 0.6) + vec3(0.06, 0.05, 0.0), c.a);
}
