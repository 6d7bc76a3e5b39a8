// PinkVignette: tints the edges pink
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    float v = smoothstep(0.3, 0.75, distance(v_texCoords, vec2(0.5)));
    gl_FragColor = vec4(mix(c.rgb, vec3(1.0, 0.5, 0.7), v * 0.8), c.a);
}
