// RedVignette: tints the edges red
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    float v = smoothstep(0.3, 0.75, distance(v_texCoords, vec2(0.5)));
    gl_FragColor = vec4(mix(c.rgb, vec3(0.9, 0.1, 0.1), v * 0.8), c.a);
}
