// GreenFilter: multiplies by a green tint
precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
void main() {
    vec4 c = texture2D(u_texture, v_texCoords);
    gl_FragColor = vec4(c.rgb * vec3(0.45, 1.0, 0.45), c.a);
}
